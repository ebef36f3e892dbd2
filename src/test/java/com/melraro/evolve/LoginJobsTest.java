package com.melraro.evolve;

import com.melraro.evolve.Design.vodafone_home_menu.Vodafone_MainMenu;
import com.melraro.evolve.database.DBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void firstRunRegistersVerifiesThePinAndOpensHome() {
        Vodafone_MainMenu home = AppRun.registerAndLogIn("asha", "asha123");
        assertTrue(new DBHandler(home).userMobileReg());
        assertEquals("101", AppRun.prefs().getString("user_id", null));
    }
}
