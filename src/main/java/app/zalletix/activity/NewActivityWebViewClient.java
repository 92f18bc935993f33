package app.zalletix.activity;

/** U1CityWebViewNewActivity's loading state while a page loads, as U1CityWebViewActivity's. */
class NewActivityWebViewClient extends ActivityWebViewClient {

	NewActivityWebViewClient(U1CityWebViewNewActivity owner) {
		super(owner);
	}
}
