/*
 * onErrorReturn function that passes the throwable's JSON error body, or null, to the callback and
 * re-emits the throwable.
 */
package app.network;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ErrorBodyParser implements Function {
    private final Consumer callback;

    public ErrorBodyParser(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        ApiRepository.parseHttpErrorBody(this.callback, it);
        return it;
    }
}
