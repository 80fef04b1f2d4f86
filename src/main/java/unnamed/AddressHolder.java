package unnamed;

import android.os.Bundle;

public class AddressHolder {
    protected String address;
    public boolean usePort;

    public AddressHolder() {
    }

    /**
     * The keys match those written by toBundle.
     */
    public AddressHolder(Bundle bundle) {
        address = (String) bundle.getCharSequence("getAddress");
        usePort = bundle.getBoolean("mUsePort");
    }

    public String getNumber() {
        int i = address.indexOf('+');
        int ei = address.lastIndexOf(':');
        if (i == -1) {
            i = address.indexOf('0');
        }
        if (ei == -1 || ei < i) {
            ei = address.length();
        }
        if (address.charAt(ei-1) >= '0' && address.charAt(ei-1) <= '9' && i != -1) {
            return address.substring(i, ei);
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
