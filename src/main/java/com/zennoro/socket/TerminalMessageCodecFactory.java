/*
 * Supplies MINA's codec filter with one encoder and one decoder, created once per factory and
 * returned for every session whatever session is passed.
 */
package com.zennoro.socket;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class TerminalMessageCodecFactory implements ProtocolCodecFactory {
	private final ProtocolEncoder encoder;
	private final ProtocolDecoder decoder;

	public TerminalMessageCodecFactory() {
		encoder = new TmnMessageEncoder();
		decoder = new TmnMessageDecoder();
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return this.decoder;
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return this.encoder;
	}
	
}
