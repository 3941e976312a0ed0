package app.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event channel over a PublishSubject: subscribers get only the events posted after they
 * subscribed, on the posting thread.
 */
public class RxBusChannel {
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public <T> Disposable subscribe(Class<T> eventType, Consumer<? super T> onEvent) {
        return toObservable(eventType).subscribe(onEvent);
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }
}
