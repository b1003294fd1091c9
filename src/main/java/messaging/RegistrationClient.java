package messaging;

/** Registers the app for messages; its replies are read by mlkit.common.CallbackHolder. */
public class RegistrationClient {
}
