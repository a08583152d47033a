/*
 * One-argument function whose action is picked by kind and applied to the stored receiver: it
 * cancels a callback, slices a string, releases a session under its connection's lock, marks a
 * connection unusable, updates a name, or renders a collection element as text. Each branch casts
 * the receiver and argument to the types its kind expects, so a mismatched pair throws
 * ClassCastException.
 */
package app.continuations;

import app.ui.profile.NameEditFragment;
import app.ui.profile.PasswordViewModel;

import async.ResultCallback;

import collections.BaseCollection;

import core.Constants;

import functions.UnaryFunction;

import java.io.IOException;

import net.Connection;

import runtime.ArgChecks;
import runtime.FunctionBase;

import segments.Segment;

import app.session.SessionManager2;

import text.StringUtils;

import util.StringFormatter;

public final class DispatchLambda extends FunctionBase implements UnaryFunction {
    /**
     * Kinds 0 to 4 pick their own branch; any other value falls to the collection text case.
     */
    public final int kind;
    public final Object receiver;

    public DispatchLambda(Object receiver, int kind) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // the failure itself is not used, only the cancellation matters
                Throwable error = (Throwable) obj;
                ((ResultCallback) this.receiver).cancel(false);
                return Constants.UNIT;
            case 1:
                Segment segment = (Segment) obj;
                ArgChecks.checkParameter(segment, "it");
                return StringUtils.slice((String) this.receiver, segment);
            case 2:
                IOException exception = (IOException) obj;
                ArgChecks.checkParameter(exception, "it");
                SessionManager2 sessionManager2 = (SessionManager2) this.receiver;
                // Holding the connection's monitor keeps release from overlapping other code
                // synchronized on that same connection object.
                synchronized ((Connection) sessionManager2.connection) {
                    sessionManager2.release();
                }
                return Constants.UNIT;
            case 3:
                ArgChecks.checkParameter((IOException) obj, "it");
                byte[] bytes = StringFormatter.DEFAULT_BYTES;
                Connection connection = (Connection) this.receiver;
                // The IOException is only checked; flagging the connection is the branch's whole
                // effect.
                connection.unusable = true;
                return Constants.UNIT;
            case 4:
                String name = (String) obj;
                ArgChecks.checkParameter(name, "name");
                PasswordViewModel passwordViewModel = ((NameEditFragment) this.receiver).viewModel;
                // A view model that was never set is reported under the name viewModel instead of
                // being updated.
                if (passwordViewModel != null) {
                    passwordViewModel.nameInput.update(name);
                    return Constants.UNIT;
                }
                ArgChecks.throwUninitialized("viewModel");
                throw null;
            default:
                // A collection that contains itself prints as (this Collection) rather than
                // recursing into its own string form.
                return obj == ((BaseCollection) this.receiver) ? "(this Collection)" : String.valueOf(obj);
        }
    }
}
