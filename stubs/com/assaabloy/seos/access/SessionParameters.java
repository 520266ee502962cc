// Stand-in for the Seos access SDK, which no registry serves: the members the app calls, run on devicestub.Applet.
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;

public class SessionParameters {
    private Select selection;

    public Select getSelection() {
        return selection;
    }

    public static class Builder {
        private final SessionParameters parameters = new SessionParameters();

        public Builder setSelection(Select select) {
            parameters.selection = select;
            return this;
        }

        public Builder setPrivacyKeyset(DisabledPrivacyKeyset keyset) {
            return this;
        }

        public SessionParameters build() {
            return parameters;
        }
    }
}
