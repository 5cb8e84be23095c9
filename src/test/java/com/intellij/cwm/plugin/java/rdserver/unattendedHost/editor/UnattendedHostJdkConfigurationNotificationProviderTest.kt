/*
 * Checks, through in-memory editors for Main.java, when the Java SDK warning strip appears, what
 * its buttons do, and that closing reaches the connected client. open sets the docker property
 * before it builds each editor, and strip reads back that editor's single notification panel, or
 * null if there is none. closeProject swaps the global application before each half, so the two
 * halves rely on that order.
 */
package com.intellij.cwm.plugin.java.rdserver.unattendedHost.editor

import com.intellij.cwm.plugin.java.CodeWithMeJavaPluginBundle.message
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.SdkDependency
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications
import com.jetbrains.rdserver.unattendedHost.ControllerSession
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import javax.swing.JButton

class UnattendedHostJdkConfigurationNotificationProviderTest {
  private val javaModule = ModuleEntity("JAVA_MODULE", emptyList())

  private fun text(key: String) = message("notification.docker.invalid_image_definition.$key")

  /**
   * The property is JVM-wide and never reset, so it carries into later tests.
   */
  private fun open(project: Project = Project(null, listOf(javaModule)), docker: Boolean = true): FileEditor {
    System.setProperty("remotedev.run.in.docker", docker.toString())
    return EditorNotifications.getInstance(project).open("Main.java")
  }

  private fun strip(editor: FileEditor) = editor.components.filterIsInstance<EditorNotificationPanel>().singleOrNull()

  private fun click(editor: FileEditor, label: String) =
    strip(editor)!!.components.filterIsInstance<JButton>().single { it.text == label }.doClick()

  @Test
  fun panel() {
    assertEquals(text("content"), strip(open())?.text)
    assertNull(strip(open(Project("jdk-17", listOf(javaModule)))))
    // A Java module with its own SDK dependency also hides the strip; the other module has no SDK
    // but is not a Java module, so it is not counted.
    assertNull(strip(open(Project(null, listOf(ModuleEntity("JAVA_MODULE", listOf(SdkDependency("jdk-17"))), ModuleEntity("WEB_MODULE", emptyList()))))))
    assertNull(strip(open(docker = false)))
  }

  @Test
  fun dismiss() {
    val project = Project(null, listOf(javaModule))
    val editor = open(project)
    click(editor, "×")
    assertNull(strip(editor))
    // A second editor in the same project stays clear, so the dismissal outlives the editor.
    assertNull(strip(open(project)))
  }

  @Test(timeout = 10_000)
  fun closeProject() {
    val session = ControllerSession()
    ApplicationManager.current = Application(session)
    click(open(), text("action.close_project.text"))
    // Returns only when the application scope's job ends, which happens when the close action
    // cancels it; the timeout stops the test from hanging if it never does.
    runBlocking { ApplicationManager.getApplication().coroutineScope.coroutineContext.job.join() }
    assertEquals("EXIT: " + text("connection_break_reason.message"), session.hostClose)

    // Without a controller session, the close action must leave the application running.
    ApplicationManager.current = Application(null)
    click(open(), text("action.close_project.text"))
    assertTrue(ApplicationManager.getApplication().coroutineScope.isActive)
  }
}
