/*
 * Checks the event-driven state machine with a handler written by hand. ShootHandler supplies an
 * executor that runs on the caller's thread, a Transition whose precondition decides whether an
 * event may move the state and whose Observable gives the states to move through, and the
 * interface's default handleEvent. ShootHandler_register stands in for the generated class that
 * registers the handler for Init and ShortStart with EventDispatcher. The test resets the shared
 * StateManager, registers the handler and dispatches events, reading the current state after each
 * one.
 */
package com.ixteto.state_machine;

import static org.junit.Assert.assertEquals;

import com.ixteto.state_machine.evnet.Event;
import com.ixteto.state_machine.evnet.EventDispatcher;
import com.ixteto.state_machine.evnet.IEventHandler;
import com.ixteto.state_machine.evnet.Register;
import com.ixteto.state_machine.evnet.Transition;
import com.ixteto.state_machine.state.State;
import com.ixteto.state_machine.state.StateManager;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;

public class StateMachineTest {

    /** A shoot mode: Init readies it, ShortStart counts down then runs, once it is ready. */
    public static class ShootHandler implements IEventHandler {
        @Override
        public Executor createExecutor() {
            // Runs each task at once on the dispatching thread, so the state has changed by the
            // time dispatchEvent returns.
            return Runnable::run;
        }

        @Override
        public Transition createTransition() {
            return new Transition() {
                @Override
                public boolean preCondition(Event eventType, Map<String, ?> parameter) {
                    // Init is allowed from any state; any other event only from ready.
                    return eventType == Event.Init || StateManager.INSTANCE.getCurrentState() == State.ready;
                }

                @Override
                public Observable<State> translate(Event eventType, Map<String, ?> parameter) {
                    // ShortStart emits countDown and then exucute, so the last state emitted is
                    // the one that remains.
                    return eventType == Event.Init ? Observable.just(State.ready) : Observable.just(State.countDown, State.exucute);
                }
            };
        }

        @Override
        public void handleEvent(Event eventType, Map<String, ?> parameter) {
            // Calls the Kotlin interface's default body, which Java reaches through DefaultImpls.
            IEventHandler.DefaultImpls.handleEvent(this, eventType, parameter);
        }
    }

    /** What the code generator writes for @EventHandlerAnnotation(events = [Init, ShortStart]). */
    public static class ShootHandler_register implements Register<ShootHandler> {
        @Override
        public void register(ShootHandler handler) {
            EventDispatcher.INSTANCE.registerEventHandler(Event.Init, handler);
            EventDispatcher.INSTANCE.registerEventHandler(Event.ShortStart, handler);
        }
    }

    @Test
    public void registeredHandlerMovesTheStateOnlyWhenItsPreconditionHolds() {
        ShootHandler handler = new ShootHandler();
        // StateManager is a single shared object, so the state is reset before each run.
        StateManager.INSTANCE.setState(State.initial);
        StateManager.INSTANCE.register(handler);

        EventDispatcher.INSTANCE.dispatchEvent(Event.ShortStart, null);
        // ShortStart from initial fails the precondition, so the state does not move.
        assertEquals(State.initial, StateManager.INSTANCE.getCurrentState());

        EventDispatcher.INSTANCE.dispatchEvent(Event.Init, null);
        assertEquals(State.ready, StateManager.INSTANCE.getCurrentState());
        EventDispatcher.INSTANCE.dispatchEvent(Event.ShortStart, null);
        // From ready, ShortStart passes through countDown and ends in exucute.
        assertEquals(State.exucute, StateManager.INSTANCE.getCurrentState());
    }
}
