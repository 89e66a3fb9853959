// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) registry that tells its Observers about SDK-wide errors.
package cn.alrevan.smarthome.smartlib.net.observer;

import java.util.ArrayList;
import java.util.List;

public class ErrorObservable {
    private static final ErrorObservable INSTANCE = new ErrorObservable();
    private final List<Observer> observers = new ArrayList<>();

    public static ErrorObservable getInstance() {
        return INSTANCE;
    }

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void notifyObservers(Type type) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.notify(type);
        }
    }
}
