package app.zalletix.activity;

/** U1CityWebViewNewActivity's loading state while a page loads, as U1CityWebViewActivity's. */
class U1CityWebViewNewClient extends U1CityWebViewClient {

	/**
	 * Adds nothing; it only narrows the owner to U1CityWebViewNewActivity.
	 */
	U1CityWebViewNewClient(U1CityWebViewNewActivity owner) {
		super(owner);
	}
}
