/*
 * Three account states: alive, deleted and suspended, carrying no data.
 */
package app.model;

public enum AccountStatus {
    ALIVE,
    DELETED,
    SUSPENDED;

    AccountStatus() {
    }
}
