/*
 * Stand-in for the Bluetooth printer SDK (not served): the pairing modes its screens name.
 */
package app.printer.bluetooth.device;

public enum PairingMode {
    T5, T9, TIII
}
