/*
 * Runs on its Looper's thread and turns worker messages into callbacks. Message 0 passes the
 * object to the ObjectCallback. Message 1 unpacks a RequestError into the ParamCallback's two
 * codes.
 */
package com.zennoro.net;

import android.os.Handler;
import android.os.Message;

class ObjectHandler<T> extends Handler {
	
	private ObjectCallback<T> objectCallback;
	private ParamCallback errorCallback;

    public ObjectHandler(ObjectCallback<T> oc) {
    	objectCallback = oc;
    }
    
    public ObjectHandler(ObjectCallback<T> oc,ParamCallback errcall) {
    	objectCallback = oc;
    	errorCallback = errcall;
    }
    
    @Override
    public void handleMessage(Message msg) {  
        // Other what values are ignored; case 1 needs the two-argument constructor, since
        // errorCallback is otherwise null.
        switch (msg.what ) {  
              case 0: objectCallback.onResult((T) msg.obj);
              		 break;  
              case 1: errorCallback.onPair(((RequestError) msg.obj).getStatusCode(), ((RequestError) msg.obj).getResultCode());
              		break;
        } 
    }  
}
