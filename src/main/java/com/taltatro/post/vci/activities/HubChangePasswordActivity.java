package com.taltatro.post.vci.activities;

/**
 * Gives a hub ("serialno_hub") new Wi-Fi credentials, as SwitchChangePasswordActivity does a switch.
 */
public class HubChangePasswordActivity extends SwitchChangePasswordActivity {
}
