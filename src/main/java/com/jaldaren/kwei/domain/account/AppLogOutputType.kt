/*
 * Gson type token whose type property yields OutputEntity, passed where requests expect a Type.
 */
package com.jaldaren.kwei.domain.account

import com.google.gson.reflect.TypeToken
import com.jaldaren.kwei.common.entities.OutputEntity

class AppLogOutputType internal constructor() : TypeToken<OutputEntity>()
