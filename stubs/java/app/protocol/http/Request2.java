// Stand-in for app.protocol.http.Request2 (the message protocol's request), used only as a type by
// app.messages.EncodedMessage.
package app.protocol.http;

public class Request2 {
}
