/*
 * Splits the incoming byte stream into frames ending in \r\n and passes each whole frame,
 * terminator included, to the handler as a byte array.
 */
package com.zennoro.socket;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class TmnMessageDecoder extends CumulativeProtocolDecoder {

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,ProtocolDecoderOutput out){
		boolean res = false;
        byte tmn = 0;
        
        // Scanning starts at the current position, with tmn holding the previous byte. Returning
        // true makes CumulativeProtocolDecoder call again for the next frame, and false keeps the
        // bytes until more data arrives.
        int startPos = in.position();
        in.position(startPos);
        
        while (in.hasRemaining()) {
            byte b = in.get();
            if (b == '\n' && tmn == '\r') {
                int endPos = in.position();
                int limit = in.limit();
                try {
	                in.position(startPos);
	                in.limit(endPos);
	                byte[] content = new byte[endPos - startPos];
	                in.get(content, 0, endPos - startPos);
	                out.write(content);
                } catch (Exception e) {
                	e.printStackTrace();
                } finally {
	                in.position(endPos);
	                in.limit(limit);
                }
                res = true;
                break;
            }
            tmn = b;
        }

        // Rewinds so a partial frame is rescanned from its start; for example, "ab\r" stays
        // buffered and completes when the "\n" arrives in a later read.
        if (!res) {
            in.position(startPos);
        }
         
		return res;
	}

}
