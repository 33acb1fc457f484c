/*
 * Encodes each outgoing String as its bytes in the platform default charset, adding no terminator,
 * so callers append \r\n themselves. A null message closes the session instead.
 */
package com.zennoro.socket;

import android.util.Log;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class TmnMessageEncoder implements ProtocolEncoder {
	private static final String TAG = "TmnMessageEncoder";
	
	@Override
	public void dispose(IoSession session) throws Exception {
		
	}

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		if(message != null) {
			// Auto-expand lets content larger than 4096 bytes fit, and flip readies the buffer to
			// be read by the writer.
			IoBuffer buf = IoBuffer.allocate(4096, false).setAutoExpand(true); 
			buf.put(((String)message).getBytes()); 
			buf.flip(); 
			out.write(buf); 
			out.flush(); 
		}else {
			Log.e(TAG, "未获得合法输出，立刻关闭session");
			session.close(false);
		}
	}

	

}
