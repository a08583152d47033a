/*
 * Defines how an InputStream is parsed into an object, with read failures surfacing as
 * IOException.
 */
package stream.parser;

import java.io.IOException;
import java.io.InputStream;

public interface StreamParser {
    Object parse(InputStream inputStream) throws IOException;
}
