package app.api;

// Both callbacks do nothing by default; subclasses override the ones they need.
public abstract class ApiCallback {
  /**
   * response may be an empty string when it comes from a cache fallback.
   */
  public void onSuccess(String response) {
  }

  public void onError(Integer errorCode, String reason) {
  }
}
