package com.tools.app.base

/**
 * Action that always throws NullPointerException when invoked.
 */
internal class EmptyAdapterAction : () -> Unit {
    override fun invoke() {
        fail()
    }

    private fun fail(): Nothing {
        throw NullPointerException()
    }
}
