/*
 * Checks windChillC: it returns the air temperature unchanged above 10 °C or at 4.7 km/h of wind
 * (passed in m/s as km/h / 3.6), but lowers it at 4.8 km/h, to about -17.9 at -10 °C and 20 km/h.
 */
package dev.ixvonor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ThermalPhysicsTest {

    @Test
    void windChillOnlyAtOrBelowTenDegreesAndFromLightWind() {
        assertEquals(10.5, ThermalPhysics.windChillC(10.5, 20.0));
        assertTrue(ThermalPhysics.windChillC(10.0, 20.0) < 10.0);
        assertEquals(-5.0, ThermalPhysics.windChillC(-5.0, 4.7 / 3.6));
        assertTrue(ThermalPhysics.windChillC(-5.0, 4.8 / 3.6) < -5.0);
        assertEquals(-17.9, ThermalPhysics.windChillC(-10.0, 20.0 / 3.6), 0.1);
    }
}
