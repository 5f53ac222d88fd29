package unnamed;

/**
 * Receives the result of the SMS phone verification: the country code and phone on success.
 */
public interface AlertCallback {
	
	 void onSuccess(String country, String phone);
	
	 void onFailure();
}
