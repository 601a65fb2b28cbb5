/*
 * Wraps an integer response code and a message, and treats a code of exactly zero as success.
 */
package util;

public class IabResult {
      String mMessage;
      int mResponse;

      public IabResult(int response, String message) {
            mResponse = response;
            if (message != null && message.trim().length() == 0) {
            }
      }

      public int getResponse() { return mResponse; }
      public String getMessage() { return mMessage; }
      /**
       * Any non-zero code, negative or positive, counts as failure.
       */
      public boolean isSuccess() { return mResponse == 0; }
      public boolean isFailure() { return !isSuccess(); }
      public String toString() { return "IabResult: " + getMessage(); }
}
