package session

import com.onesignal.common.modeling.q_2
import com.onesignal.common.modeling.t_2
import preferences.PreferencesService

/**
 * Store of SessionModel entries, named "session" and backed by prefs.
 */
class SessionModelStore(prefs: PreferencesService) : t_2<SessionModel>(
    q_2(SessionModelProvider, "session", prefs),
)
