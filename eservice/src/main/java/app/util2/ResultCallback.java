package app.util2;

import app.data.ApiResponse;

public interface ResultCallback {
    void onResult(final ApiResponse apiResponse);
}
