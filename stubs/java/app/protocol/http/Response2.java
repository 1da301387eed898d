// Stand-in for app.protocol.http.Response2 (the message protocol's response), used only as a type by
// app.messages.EncodedMessage.
package app.protocol.http;

public class Response2 {
}
