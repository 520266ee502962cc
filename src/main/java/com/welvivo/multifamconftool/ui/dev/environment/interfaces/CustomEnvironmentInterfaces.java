/*
 * Declares the contract between the custom-environment screen and its presenter. The presenter
 * checks and stores custom endpoint values, then reports success or failure back through the two
 * view callbacks.
 */
package com.welvivo.multifamconftool.ui.dev.environment.interfaces;

import com.welvivo.multifamconftool.environment.Environment;

public class CustomEnvironmentInterfaces {

    public interface CustomEnvironmentPresenter {

        void saveCustomEnvironment(Environment environment, String authProviderUrl, String configProviderUrl, String otaServiceUrl, String clientId);

        boolean isCustomEnvironment(Environment environment);

    }

    public interface CustomEnvironmentView {

        void savedEnvironmentDetails(Environment environment);

        void errorSavingEnvironmentDetails(String message);
    }



}
