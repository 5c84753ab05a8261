package com.galraro.galraro;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SignInTest extends ServerTest {
    @Test
    public void signInWithEmailAndPasswordReachesHome() {
        assertFalse(signIn().isFinishing());
        assertEquals("sam@example.com", server.store().session(SessionManager.getSessionIDFromSharedPreferences()).account.email);
        assertEquals("Sam", ProfileDetailsServiceManager.getUserProfileDetails().getFirstName());
        assertEquals("Harbour Lane", BusinessServiceManager.getPlaceArrayList().get(0).getName());
    }
}
