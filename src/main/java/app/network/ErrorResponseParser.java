/*
 * onErrorReturn function that reports an HTTP error's JSON body, or null, through parseHttpError,
 * then emits the error itself.
 */
package app.network;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ErrorResponseParser implements Function {
    private final Consumer callback;

    public ErrorResponseParser(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        ApiRepository.parseHttpError(this.callback, it);
        return it;
    }
}
