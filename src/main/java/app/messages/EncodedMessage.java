package app.messages;

import java.io.Serializable;

import app.protocol.errors.ProtocolException;
import app.protocol.http.Request2;
import app.protocol.http.Response2;
import org.apache.commons.codec.binary.Base64;

/**
 * Base class for encoded key/value messages; subclasses supply the type name and what process
 * returns for a request/response pair.
 */
public abstract class EncodedMessage implements Serializable
{
	private String key, value;
	/**
	 * Transient, so the encoder is not part of the serialized form; the initializer creates one
	 * per constructed instance.
	 */
	private transient Base64 	encoder;
	{
		encoder 	= new Base64();
	}
	
	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
	
	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
		
	public abstract String process(Request2 request, Response2 response) throws ProtocolException;
	public abstract String getTypeName();
	
	/**
	 * Base64 output is ASCII only, so the default charset in new String does not change the
	 * result.
	 */
	protected String base64(byte[] bytes) {
		if (encoder == null) {
			encoder = new Base64();
		}
		return new String(encoder.encode(bytes));
	}
	
	
}
