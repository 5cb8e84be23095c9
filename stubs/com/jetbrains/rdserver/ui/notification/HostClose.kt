// Stand-in for the host's client notification.
package com.jetbrains.rdserver.ui.notification

import com.intellij.openapi.rd.Lifetime
import com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason
import com.jetbrains.rdserver.unattendedHost.ControllerSession

fun ControllerSession.notifyControllerAboutHostClose(lifetime: Lifetime, reason: UnattendedHostTerminationReason, message: String) {
  hostClose = "$reason: $message"
}
