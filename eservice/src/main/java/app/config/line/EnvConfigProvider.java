/*
 * Contract returning an ApiResult of configuration, per request or as a default.
 */
package app.config.line;

import app.lineapi.ApiResult;
import app.ui.faq.ConfigRequest;

public interface EnvConfigProvider {
    ApiResult configFor(ConfigRequest configRequest);

    ApiResult defaultConfig();
}
