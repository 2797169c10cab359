// Stand-in for IronSource/LevelPlay (com.ironsource.mediationsdk.logger.IronSourceError): a type only (stand-in ads do not fail).
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
}
