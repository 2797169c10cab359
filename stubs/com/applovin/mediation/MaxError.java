// Stand-in for AppLovin MAX (com.applovin.mediation.MaxError): a type only (stand-in ads do not fail).
package com.applovin.mediation;

public interface MaxError {
}
