// Stand-in for the host IDE's editor notifications.
package com.intellij.ui

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.BorderLayout
import java.util.function.Function
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

interface EditorNotificationProvider {
  fun collectNotificationData(project: Project, file: VirtualFile): Function<in FileEditor, out JComponent>?
}

class EditorNotificationPanel(val status: Status) : JPanel() {
  enum class Status { Error }

  private val label = JLabel().also { add(it) }
  var text: String by label::text

  /**
   * Adds a plain button, where the IDE adds a clickable link label.
   */
  fun createActionLabel(text: String, action: Runnable) = add(JButton(text).apply { addActionListener { action.run() } })

  /**
   * Uses a button labelled ×; the IDE shows a close icon instead.
   */
  fun setCloseAction(action: Runnable) = createActionLabel("×", action)
}

class EditorNotifications(private val project: Project) {
  private val editors = ArrayList<FileEditor>()

  fun open(fileName: String): FileEditor {
    val editor = FileEditor(VirtualFile(fileName))
    editors += editor
    providers.forEach { update(editor, it) }
    return editor
  }

  /**
   * Updates at once; the IDE updates asynchronously.
   */
  fun updateNotifications(provider: EditorNotificationProvider) = editors.forEach { update(it, provider) }

  private fun update(editor: FileEditor, provider: EditorNotificationProvider) {
    (editor.layout as BorderLayout).getLayoutComponent(BorderLayout.NORTH)?.let(editor::remove)
    provider.collectNotificationData(project, editor.file)?.apply(editor)?.let { editor.add(it, BorderLayout.NORTH) }
    editor.revalidate()
    editor.repaint()
  }

  companion object {
    private val providers = Regex("<editorNotificationProvider implementation=\"(.+?)\"")
      .findAll(EditorNotifications::class.java.getResource("/META-INF/plugin.xml")!!.readText())
      .map { Class.forName(it.groupValues[1]).getConstructor().newInstance() as EditorNotificationProvider }.toList()

    fun getInstance(project: Project): EditorNotifications = project.editorNotifications
  }
}
