/*
 * Holds an address and a port flag, saves both to and from a Bundle, and cuts a phone number out
 * of the address.
 */
package unnamed;

import android.os.Bundle;

public class AddressHolder {
    protected String address;
    public boolean usePort;

    public AddressHolder() {
    }

    public AddressHolder(Bundle bundle) {
        address = (String) bundle.getCharSequence("getAddress");
        usePort = bundle.getBoolean("mUsePort");
    }

    public String getNumber() {
        int start = address.indexOf('+');
        int end = address.lastIndexOf(':');
        if (start == -1) {
            start = address.indexOf('0');
        }
        if (end == -1 || end < start) {
            end = address.length();
        }
        if (address.charAt(end-1) >= '0' && address.charAt(end-1) <= '9' && start != -1) {
            return address.substring(start, end);
        }
        return address;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("getAddress", address);
        bundle.putBoolean("mUsePort", usePort);
        return bundle;
    }
}
