// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.exception

public class IncorrectNavigationItemPublication : TelnetroException("The navigation item refers to another publication")
