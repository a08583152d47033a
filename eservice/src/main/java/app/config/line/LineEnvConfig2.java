/*
 * Subclass of the SDK's environment configuration that adds no members of its own.
 */
package app.config.line;

import com.linecorp.linesdk.api.LineEnvConfig;

public final class LineEnvConfig2 extends LineEnvConfig {

}
