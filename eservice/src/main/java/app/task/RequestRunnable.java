package app.task;

import app.data.ApiResponseBuilder;
import app.api.ApiClient;
import app.nav.BaseFragment;

/**
 * Runs one request of NetworkFragment.runNetworkTask on the thread it is given and hands the
 * answer to the fragment's onApiResponse, which moves it to the UI thread.
 */
public final class RequestRunnable implements Runnable {
    public final BaseFragment fragment;
    public final ApiResponseBuilder request;

    /**
     * NetworkFragment passes kind 1 and flag false, the only values there are.
     */
    public RequestRunnable(BaseFragment fragment, ApiResponseBuilder request, int kind, boolean flag) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run() {
        ApiClient.send(request, fragment::onApiResponse);
    }
}
