<map version="0.9.0">
<node ID="root" TEXT="File drivers">
<node ID="c1" TEXT="Formats">
<node ID="s11" TEXT="Text files">
<node ID="t111" TEXT="CSV"/>
<node ID="t112" TEXT="Fixed width"/>
</node>
<node ID="s12" TEXT="Database files">
<node ID="t121" TEXT="DBF"/>
<node ID="t122" TEXT="MDB"/>
<node ID="t123" TEXT="XML"/>
</node>
</node>
<node ID="c2" TEXT="Engine">
<node ID="s21" TEXT="Cache">
<node ID="t211" TEXT="Tables"/>
<node ID="t212" TEXT="Triggers"/>
</node>
<node ID="s22" TEXT="SQL">
<node ID="t221" TEXT="Parser"/>
</node>
</node>
</node>
</map>
