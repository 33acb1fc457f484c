/*
 * Runs on its Looper's thread and turns worker messages into callbacks. Message 0 passes the list
 * to the ListCallback. Message 1 unpacks a RequestError into the ParamCallback's two codes.
 */
package com.zennoro.net;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ListHandler<T> extends Handler {
	
	private ListCallback<T> listCallback;
	private ParamCallback  errorCallback;

    public ListHandler(ListCallback<T> lc){
    	listCallback = lc;
    }
    
    public ListHandler(ListCallback<T> lc,ParamCallback errcall){
    	listCallback = lc;
    	errorCallback = errcall;
    }
    
    @Override
    public void handleMessage(Message msg) {  
        // Other what values are ignored; case 1 needs the two-argument constructor, since
        // errorCallback is otherwise null.
        switch (msg.what ) {  
	        case 0: listCallback.onResult((List<T>)msg.obj);
	                break;  
	        case 1: errorCallback.onPair(((RequestError) msg.obj).getStatusCode(), ((RequestError) msg.obj).getResultCode());
	        		break;
        } 
    }  
}
