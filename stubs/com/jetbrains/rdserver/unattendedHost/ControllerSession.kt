// Stand-in for the host's connected client.
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application

class ControllerSession {
  var hostClose: String? = null
}

fun Application.getControllerSessionOrNull(): ControllerSession? = controllerSession
