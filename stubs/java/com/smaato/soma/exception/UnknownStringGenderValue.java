// Stand-in for the Smaato SDK's UnknownStringGenderValue: only what the adapters and listeners call.
package com.smaato.soma.exception;

public class UnknownStringGenderValue extends Exception {

    public UnknownStringGenderValue(String message) {
        super(message);
    }
}
