/*
 * Four approval states, from NONE to UNDEFINED, carrying no data.
 */
package app.model;

public enum ApprovalState {
    NONE,
    APPROVAL,
    CODE,
    UNDEFINED;

    ApprovalState() {
    }
}
