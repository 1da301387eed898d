// Stand-in for app.protocol.errors.ProtocolException (the message protocol's error), thrown by
// app.messages.EncodedMessage.process.
package app.protocol.errors;

public class ProtocolException extends Exception {
	public ProtocolException(String message) {
		super(message);
	}
}
