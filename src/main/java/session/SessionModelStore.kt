/*
 * Keeps a single SessionModel, stored under the name session through the given preferences service
 * and created with SessionModelProvider.
 */
package session

import com.onesignal.common.modeling.SimpleModelStore
import com.onesignal.common.modeling.SingletonModelStore
import com.onesignal.core.internal.preferences.IPreferencesService

class SessionModelStore(prefs: IPreferencesService) : SingletonModelStore<SessionModel>(
    SimpleModelStore(SessionModelProvider, "session", prefs),
)
