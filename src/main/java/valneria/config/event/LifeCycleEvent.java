/*
 * Lists three lifecycle events: START, STOP and RESUME_IDLE.
 */
package valneria.config.event;

public enum LifeCycleEvent {
	START,
	STOP,
	RESUME_IDLE
}
