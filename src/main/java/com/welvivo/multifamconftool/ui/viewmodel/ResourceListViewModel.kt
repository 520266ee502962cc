/*
 * Declares ResourceListViewModel as an empty abstract class with no members.
 */
package com.welvivo.multifamconftool.ui.viewmodel

abstract class ResourceListViewModel
