// Stand-in for the host IDE's application, and its start.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.SdkDependency
import com.intellij.ui.EditorNotifications
import com.jetbrains.rdserver.unattendedHost.ControllerSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import javax.swing.JFrame
import javax.swing.SwingUtilities
import kotlin.system.exitProcess

class Application(val controllerSession: ControllerSession?) : ComponentManagerEx {
  override val coroutineScope = CoroutineScope(SupervisorJob())
}

object ApplicationManager {
  var current: Application? = null

  fun getApplication(): Application = current!!
}

object ExitStarter {
  /**
   * Only cancels the application scope with the reason; the IDE's version shuts the application
   * down.
   */
  fun forceExitApplication(reason: String) = ApplicationManager.getApplication().coroutineScope.cancel(reason)
}

fun main(args: Array<String>) {
  val application = Application(if ("--no-client" in args) null else ControllerSession())
  ApplicationManager.current = application
  val sdk = args.firstOrNull { it.startsWith("--sdk=") }?.removePrefix("--sdk=")
  val modules = args.filterNot { it.startsWith("--") }.map { it.split(":") }
  val project = Project(sdk, modules.map { ModuleEntity(it[0], it.drop(1).map(::SdkDependency)) })
  SwingUtilities.invokeAndWait {
    JFrame("Main.java").apply {
      defaultCloseOperation = JFrame.EXIT_ON_CLOSE
      add(EditorNotifications.getInstance(project).open("Main.java"))
      pack()
      isVisible = true
    }
  }
  runBlocking { application.coroutineScope.coroutineContext.job.join() }
  println("The client was told: ${application.controllerSession?.hostClose}")
  exitProcess(0)
}
