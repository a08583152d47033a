/*
 * Two membership states, joined or not joined, carrying no data.
 */
package app.model;

public enum MembershipState {
    JOINED,
    NOT_JOINED;

    MembershipState() {
    }
}
