/*
 * A single method that receives an ApiResponse2 answer.
 */
package app.util2;

import app.data.ApiResponse2;

public interface ResultCallback {
    void onResult(final ApiResponse2 apiResponse);
}
